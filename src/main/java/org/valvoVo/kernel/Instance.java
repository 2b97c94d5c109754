package org.valvoVo.kernel;

import java.awt.Dimension;
import java.awt.Point;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;
import org.valvoVo.system.InformationLog;
import org.valvoVo.util.ALUUID;

/**
 * <B>Inst&acirc;ncia</B> é qualquer sistema construído com a utilização do Framework Artificial Life. Ela encapsula um Modelo e gerencia
 * as instâncias dos componentes que vão executar o Modelo, os Serviços e as Visões.
 * Atenção: Os componentes quando adicionados a uma Instância através do método addALComponent(ALComponent), têm
 * seus contextos modificados, para que possam enviar as mensagens para a lista correta. Tanto ao retirar como ao remover
 * o componente da instância, ele tem seu contexto zerado para não receber mais as mensagens.
 */
public class Instance extends RunnableComposite implements ALContainer, ViewableComponent, ExpandableComponent, Displayable {

    /**
     * Identificador universal da Instância.
     */
    private ALUUID uniqueIdentifier;

    /**
     * Número de revisão da Instância.
     */
    private int revision;

    /**
     * Nome para contato das pessoas/empresas responsáveis pelo desenvolvimento da instância.
     */
    private String contact;

    /**
     * Texto com a informação de licenciamento da Instância.
     */
    private String license;

    /**
     * Informações sobre o Copyrights da Instância
     */
    private String copyrights;

    /**
     * Texto com o crédito ao grupo de pessoas envolvidas no desenvolvimento da Instância.
     */
    private String credits;

    /**
     * Nome da Instância.
     */
    private String name;

    /**
     * Lista de serviços configurados para a Instância.
     */
    private ServiceList services;

    /**
     * Lista dos grupos de serviços configurados para a Instância.
     */
    private GroupList groups;

    /**
     * Lista de visões configuradas para a Instância.
     */
    private ViewList views;

    /**
     * Indica se a Instância é o componente principal do sistema.
     */
    private boolean mainComponent;

    /**
     * Modelo que será executado pela Instância.
     */
    private Model model;

    /**
     * Informações básicas sobre a Instância.
     * Dados que não devem ser carregados com a Instância completa para efeito de seleção.
     */
    private InstanceInfo instanceInfo;

    /**
     * Gerenciador de persistência para salvar ou carregar a Instância.
     */
    private KernelPersistenceManager persistenceManager;

    /**
     * indica se o componente deve ser expandido
     */
    private boolean expanded;

    /**
     * indica se o componente deve ter a maximização da frame definida
     */
    private boolean frameMaximized;

    /**
     * indica a posição do frame na tela
     */
    private Point frameLocation;

    /**
     * indica tamanho da frame na tela
     */
    private Dimension frameSize;

    /**
     * Constrói uma Instância vazia.
     * Cria automaticamente as listas de serviços, grupos de serviços e visões.
     */
    public Instance() {
        // Delegates with a fresh Model, so this constructor never leaves the model null.
        // resetKeys(true) calls model.resetKeys() without a null check.
        this(new Model());
    }

    /**
     * Constrói uma Instância contendo o Modelo passado.
     * Cria automaticamente as listas de serviços, grupos de serviços e visões.
     * @param model Modelo que a Instância vai executar.
     */
    public Instance(Model model) {
        // The lists are added through super.addALComponent because the override here removes and
        // detaches the current list first. At this point that list is still null, so the override
        // would fail.
        services = new ServiceList();

        services.attach(this);
        super.addALComponent(services);

        groups = new GroupList();

        groups.attach(this);
        super.addALComponent(groups);

        // Unlike services and groups, the view list is not attached; only addALComponent gives a
        // ViewList this Instance as its context.
        views = new ViewList();

        super.addALComponent(views);

        // The model passed in may be null. setInstanceNameAndModelName checks for that, but start,
        // resetKeys(true) and the mapper's save do not.
        this.model = model;
    }

    /**
     * Construtor da instância com seu modelo e seu nome
     * @param model Modelo da instância.
     * @param name Nome da Instância.
     */
    public Instance(Model model, String name) {
        this(model);

        this.name = name;
    }

    @Override
    public void setKey(Object key) {
        // Also updates the cached summary's key, so InstanceInfo.equals and infoOf keep matching
        // this Instance once a key is assigned.
        super.setKey(key);

        if (instanceInfo != null) {
            instanceInfo.setKey(key);
        }
    }

    @Override
    public void resetKeys() {
        // The no-argument reset also clears the model's keys.
        resetKeys(true);
    }

    /**
     * Reseta as chaves de todos os objetos da Instância deixando-os inativos.
     * @param resetModel Indica se o modelo deve ser re-setado.
     */
    public void resetKeys(boolean resetModel) {
        // The summary's key becomes null as well, so infoOf no longer matches it. With resetModel
        // false, the model keeps its keys.
        super.resetKeys();

        if (instanceInfo != null) {
            instanceInfo.setKey(null);
        }

        if (resetModel) {
            model.resetKeys();
        }
    }

    /**
     *
     * @return Se não foi atribuído um identificador por atribuição explícita através do método setUniqueIdentifier(...),
     * retorna um identificador gerado automaticamente.
     */
    @ALProperty(displayName = "Unique Identfier")
    public ALUUID getUniqueIdentifier() {
        // Created on first read and kept. Later reads return the same object until
        // setUniqueIdentifier replaces it. After setUniqueIdentifier(null), the next read
        // generates a new one.
        if (uniqueIdentifier == null) {
            uniqueIdentifier = new ALUUID();
        }

        return uniqueIdentifier;
    }

    /**
     * Atribui o identificador para a Instância.
     * @param uniqueIdentifier Identificador a ser atribuído.
     */
    public void setUniqueIdentifier(ALUUID uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;

        // Mirrored only when a summary already exists; getInstanceInfo copies it when it creates one.
        if (instanceInfo != null) {
            instanceInfo.setUniqueIdentifier(uniqueIdentifier);
        }
    }

    @ALProperty
    public int getRevision() {
        return revision;
    }

    /**
     * Atribui um número de revisão à instância.
     * @param revision Número de revisão a ser atribuído à instância.
     */
    public void setRevision(int revision) {
        this.revision = revision;

        if (instanceInfo != null) {
            instanceInfo.setRevision(revision);
        }
    }

    @ALProperty
    public String getContact() {
        return contact;
    }

    /**
     * Atribui um contato para a Instância, ou seja, uma pessoa ou empresa responsável pela mesma.
     * @param contact Nome do contato atribuído à Instância.
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    @ALProperty
    public String getCredits() {
        return credits;
    }

    /**
     * Atribui a informação de créditos para a Instância.
     * @param credits Texto contendo os créditos da Instância, preferencialmente plain text.
     */
    public void setCredits(String credits) {
        this.credits = credits;
    }

    @ALProperty
    public String getLicense() {
        return license;
    }

    /**
     * Atribui o licenciamento para a Instância.
     * @param license Texto contendo a informação de licenciamento da Instância,
     * preferencialmente em plain text.
     */
    public void setLicense(String license) {
        this.license = license;
    }

    @ALProperty
    public String getCopyrights() {
        return copyrights;
    }

    /**
     * Atribui a informação de copyrights para a Instância.
     * @param copyrights Texto contendo os copyrights da Instância, preferencialmente plain text.
     */
    public void setCopyrights(String copyrights) {
        this.copyrights = copyrights;
    }

    @ALProperty
    public String getName() {
        return name;
    }

    /**
     * Atribui o nome para a Instância.
     * @param name Nome a ser atribuído à Instância.
     */
    public void setName(String name) {
        this.name = name;

        if (instanceInfo != null) {
            instanceInfo.setName(name);
        }
    }

    /**
     * Colocar o mesmo nome para a instância e para o modelo.
     * @param name Nome a ser definido.
     */
    public void setInstanceNameAndModelName(String name) {
        // Goes through setName so the summary is renamed too. The model is renamed only when
        // present.
        setName(name);

        if (model != null) {
            model.setName(name);
        }
    }

    @ALProperty
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @ALProperty(displayName = "Frame Maximized")
    public boolean getFrameMaximized() {
        return frameMaximized;
    }

    public void setFrameMaximized(boolean frameMaximized) {
        this.frameMaximized = frameMaximized;
    }

    @ALProperty(displayName = "Frame Location")
    public Point getFrameLocation() {
        return frameLocation;
    }

    public void setFrameLocation(Point frameLocation) {
        this.frameLocation = frameLocation;
    }

    @ALProperty(displayName = "Frame Size")
    public Dimension getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(Dimension frameSize) {
        this.frameSize = frameSize;
    }

    /**
     * Acessa a lista de serviços da Instância.
     * @return Retorna a lista de serviços da Instância.
     */
    public ServiceList getServices() {
        return services;
    }

    /**
     * Acessa a lista de grupos de serviços da Instância.
     * @return Lista de grupos de serviços da Instância.
     */
    public GroupList getGroups() {
        return groups;
    }

    /**
     * Acessa a lista de visões da Instância.
     * @return Lista de visões da Instância.
     */
    public ViewList getViews() {
        return views;
    }

    /**
     * Informa se a Instância é o componente principal do sistema.
     * @return True, indica que a Instância é o Componente Principal, false caso contrário.
     */
    @ALProperty(displayName = "Main Component")
    public boolean isMainComponent() {
        return mainComponent;
    }

    /**
     * Define se a Instância é o Componente Principal do sistema.
     * @param mainComponent True indica que a Instância é o componente principal,
     * False indica que não é.
     */
    public void setMainComponent(boolean mainComponent) {
        this.mainComponent = mainComponent;
    }

    /**
     * Acessa o modelo da Instância.
     * @return Retorna o modelo da Instância.
     */
    public Model getModel() {
        return model;
    }

    /**
     * Define o modelo para a Instância.
     * @param model Modelo a ser atribuído à Instância.
     */
    public void setModel(Model model) {
        this.model = model;
    }

    @Override
    public void start() {
        // A second call while running does nothing. Order: top-level services, then groups
        // recursively, then the composite's own children via super.start(). The instanceStarted
        // notifications come only after all of these, so when any fires, every start has already
        // been called. Each call is wrapped, so a failing item is logged and the rest still start.
        if (!isRunning()) {
            for (int i = 0; i < services.size(); ++i) {
                try {
                    services.get(i).start();
                } catch (Exception e) {
                    ALSystem.logs.log(new ErrorLog("Kernel", e));
                }
            }

            for (int i = 0; i < groups.size(); ++i) {
                startGroup(groups.get(i));
            }

            super.start();

            for (int i = 0; i < services.size(); ++i) {
                try {
                    services.get(i).fireInstanceStarted();
                } catch (Exception e) {
                    ALSystem.logs.log(new ErrorLog("Kernel", e));
                }
            }

            for (int i = 0; i < groups.size(); ++i) {
                fireInstanceStarted(groups.get(i));
            }

            ALSystem.logs.log(new InformationLog("Kernel", this.getName() + " started."));
        }

    }

    /**
     * The local services, processes and groups shadow the Instance fields and refer only to this
     * group's lists. Services start before processes, then nested groups depth-first. groupStarted
     * is sent to this group's items last, so a nested group's groupStarted fires before its
     * parent's.
     */
    private void startGroup(Group group) {

        ServiceList services = group.getServices();

        for (int i = 0; i < services.size(); ++i) {
            try {
                services.get(i).start();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }

        ProcessList processes = group.getProcesses();

        for (int i = 0; i < processes.size(); ++i) {
            try {
                processes.get(i).start();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }

        GroupList groups = group.getGroups();

        for (int i = 0; i < groups.size(); ++i) {
            startGroup(groups.get(i));
        }

        for (int i = 0; i < services.size(); ++i) {
            try {
                services.get(i).fireGroupStarted();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }

        for (int i = 0; i < processes.size(); ++i) {
            try {
                processes.get(i).fireGroupStarted();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }
    }

    /**
     * Pre-order: this group's services, then its processes, then nested groups. A failure is
     * logged per item.
     */
    private void fireInstanceStarted(Group group) {

        ServiceList services = group.getServices();

        for (int i = 0; i < services.size(); ++i) {
            try {
                services.get(i).fireInstanceStarted();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }

        ProcessList processes = group.getProcesses();

        for (int i = 0; i < processes.size(); ++i) {
            try {
                processes.get(i).fireInstanceStarted();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }

        GroupList groups = group.getGroups();

        for (int i = 0; i < groups.size(); ++i) {
            fireInstanceStarted(groups.get(i));
        }

    }


    @Override
    public void stop() {
        // Does nothing when not running. This is the reverse of start: groups from last to first,
        // then top-level services from last to first, then children via super.stop(). The
        // instanceStopped notifications follow for groups and then services, also by descending
        // index.
        if (isRunning()) {
            for (int i = groups.size() - 1; i >= 0; --i) {
                stopGroup(groups.get(i));
            }

            for (int i = services.size() - 1; i >= 0; --i) {
                try {
                    services.get(i).stop();
                } catch (Exception e) {
                    ALSystem.logs.log(new ErrorLog("Kernel", e));
                }
            }

            super.stop();

            for (int i = groups.size() - 1; i >= 0; --i) {
                fireInstanceStopped(groups.get(i));
            }

            for (int i = services.size() - 1; i >= 0; --i) {
                try {
                    services.get(i).fireInstanceStopped();
                } catch (Exception e) {
                    ALSystem.logs.log(new ErrorLog("Kernel", e));
                }
            }

            ALSystem.logs.log(new InformationLog("Kernel", this.getName() + " stopped."));
        }

    }

    /**
     * Post-order, the opposite of startGroup: nested groups stop first, then processes, then
     * services, each by descending index. The groupStopped notifications go by ascending index,
     * processes before services.
     */
    private void stopGroup(Group group) {
        GroupList groups = group.getGroups();

        for (int i = groups.size() - 1; i >= 0; --i) {
            stopGroup(groups.get(i));
        }

        ProcessList processes = group.getProcesses();

        for (int i = processes.size() - 1; i >= 0; --i) {
            try {
                processes.get(i).stop();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }

        ServiceList services = group.getServices();

        for (int i = services.size() - 1; i >= 0; --i) {
            try {
                services.get(i).stop();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }

        for (int i = 0; i < processes.size(); ++i) {
            try {
                processes.get(i).fireGroupStopped();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }

        for (int i = 0; i < services.size(); ++i) {
            try {
                services.get(i).fireGroupStopped();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }
    }

    /**
     * Children are notified before the parent, and processes before services, by ascending index.
     */
    private void fireInstanceStopped(Group group) {
        GroupList groups = group.getGroups();

        for (int i = 0; i < groups.size(); ++i) {
            fireInstanceStopped(groups.get(i));
        }

        ProcessList processes = group.getProcesses();

        for (int i = 0; i < processes.size(); ++i) {
            try {
                processes.get(i).fireInstanceStopped();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }

        ServiceList services = group.getServices();

        for (int i = 0; i < services.size(); ++i) {
            try {
                services.get(i).fireInstanceStopped();
            } catch (Exception e) {
                ALSystem.logs.log(new ErrorLog("Kernel", e));
            }
        }
    }

    /**
     * The Instance has no work of its own. start and stop only drive its services, groups and
     * child components.
     */
    @Override
    protected void run() {
    }

    @Override
    public boolean equals(Object obj) {
        // Two Instances with the same non-null key are equal, whatever their other fields hold. A
        // null key here falls back to super.equals.
        if (obj instanceof Instance && getKey() != null) {
            if (getKey().equals(((Instance) obj).getKey())) {
                return true;
            } else {
                return false;
            }
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Uses only the key, so the hash changes when setKey or resetKeys runs. With a null key:
        // 37 * 3 + 0 = 111.
        int hash = 3;
        hash = 37 * hash + (getKey() != null ? getKey().hashCode() : 0);
        return hash;
    }

    /**
     * Recupera o gerenciador de persistência.
     * @return Gerenciador de persistência da Instância.
     */
    public KernelPersistenceManager getPersistenceManager() {
        return persistenceManager;
    }

    /**
     * Define o gerenciador de persistência para a Instância.
     * @param persistenceManager Gerenciador de persistência a ser atribuído.
     */
    public void setPersistenceManager(KernelPersistenceManager persistenceManager) {
        this.persistenceManager = persistenceManager;

        // Keeps the summary on the same manager, so its getInstance, delete and duplicate reach
        // the same storage.
        if (instanceInfo != null) {
            instanceInfo.setPersistenceManager(persistenceManager);
        }
    }

    /**
     * Obtém a versão resumida da Instância. Sem os dados do Modelo.
     * @return Retorna a versão resumida da Instância.
     */
    public InstanceInfo getInstanceInfo() {
        // Built once and cached. It refers back to this Instance, so its getInstance returns this
        // object without loading.
        if (instanceInfo == null) {
            instanceInfo = new InstanceInfo(persistenceManager);

            instanceInfo.setKey(this.getKey());
            instanceInfo.setName(name);
            instanceInfo.setUniqueIdentifier(uniqueIdentifier);
            instanceInfo.setRevision(revision);
            instanceInfo.setInstance(this);
        }

        return instanceInfo;
    }

    /**
     * Atribui o instanceInfo quando carregada uma Instância de parte de uma InstanceInfo.
     * @param instanceInfo Versão resumida da qual a Instância foi carregada.
     */
    void setInstanceInfo(InstanceInfo instanceInfo) {
        // Used by InstanceInfo.getInstance after a load, so later setters on the loaded Instance
        // also update that summary.
        this.instanceInfo = instanceInfo;
    }

    /**
     * Salva a Instância.
     * O sistema de persistência utilizado será aquele previamente configurado pelo método setPersistenceManager(...),
     * caso contrário será o gerenciador padrão do sistema.
     */
    public void save() {
        if (persistenceManager == null) {
            // Uses the setter rather than the field, so the summary gets the default manager too
            // and later saves reuse it.
            setPersistenceManager(KernelPersistenceManager.getDefault());
        }

        persistenceManager.saveInstance(this);
    }

    /**
     * Adiciona um ALComponent á lista de componentes.
     * Apenas componentes ServiceList, GroupList e ViewList são aceitos. O componente recebido substitui
     * a lista correspondente da Instância, que é removida e desligada da Instância.
     * @param component Componente a ser atribuído.
     * @return Retorna true se o componente foi atribuído com sucesso, caso contrário false.
     */
    @Override
    public boolean addALComponent(ALComponent component) {
        // The new list is added first. The old one is removed and detached only if that add
        // succeeds, so a refused component leaves the current list in place. Any type other than
        // the three lists is refused with false.
        if (component instanceof ServiceList) {
            if (super.addALComponent(component)) {
                // Uses super so this class's removeALComponent override does not detach the old
                // list a second time.
                super.removeALComponent(services);
                services.detach();

                services = (ServiceList) component;
                services.attach(this);

                return true;
            } else {
                return false;
            }
        } else if (component instanceof GroupList) {
            if (super.addALComponent(component)) {
                super.removeALComponent(groups);
                groups.detach();

                groups = (GroupList) component;
                groups.attach(this);

                return true;
            } else {
                return false;
            }
        } else if (component instanceof ViewList) {
            if (super.addALComponent(component)) {
                super.removeALComponent(views);
                // A ViewList is unlinked by clearing its context instead of detach.
                views.setContext(null);

                views = (ViewList) component;
                views.setContext(this);

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Remove um ALComponent da lista de componentes através do número do índice.
     * Quando o componente removido for ServiceList, GroupList ou ViewList, ele é desligado da Instância.
     * @param index Número do índice que referencia o componente a ser removido.
     * @return O componente removido.
     */
    @Override
    public ALComponent removeALComponent(int index) {
        // Detaches only what the composite actually removed; any other component is returned
        // unchanged.
        ALComponent component = super.removeALComponent(index);

        if (component instanceof ServiceList) {
            ((ServiceList) component).detach();
        } else if (component instanceof GroupList) {
            ((GroupList) component).detach();
        } else if (component instanceof ViewList) {
            ((ViewList) component).setContext(null);
        }

        return component;
    }

    /**
     * Remove um ALComponent da lista de componentes através de sua referência.
     * Quando o componente removido for ServiceList, GroupList ou ViewList, ele é desligado da Instância.
     * @param component Componente a ser removido.
     * @return Retorna true se o componente foi encontrado e removido com sucesso, caso contrário false.
     */
    @Override
    public boolean removeALComponent(ALComponent component) {
        // Detaches only when the composite held the component; otherwise nothing changes and the
        // result is false.
        if (super.removeALComponent(component)) {
            if (component instanceof ServiceList) {
                ((ServiceList) component).detach();
            } else if (component instanceof GroupList) {
                ((GroupList) component).detach();
            } else if (component instanceof ViewList) {
                ((ViewList) component).setContext(null);
            }

            return true;
        } else {
            return false;
        }
    }
}
