package org.valvoVo.kernel;

import org.valvoVo.util.ALUUID;

/**
 * <B>Classe de informação sobre a instância</B>. Esta classe contém a versão resumida da Instância.
 * Criada para que a lista de instâncias disponíveis possa ser exibida sem necessidade de carregar a instância
 * completa.
 * Ela contêm apenas as informações principais da Instância. Para carregar a Instância completa basta chamar o
 * método getInstance().
 */
public final class InstanceInfo {

    /**
     * Gerenciador de persistência que será utilizado para recuperar a Instância completa.
     */
    private KernelPersistenceManager persistenceManager;

    /**
     * Chave da Instância.
     */
    private Object key;

    /**
     * Nome da Instância.
     */
    private String name;

    /**
     * Identificador universal da Instância.
     */
    private ALUUID uniqueIdentifier;

    /**
     * Número de revisão da Versão da Instância.
     */
    private int revision;

    /**
     * Versão completa da Instância.
     */
    private Instance instance;

    /**
     * Construtor da InstanceInfo que recebe o persistenceManager que buscou a informação.
     * @param persistenceManager Gerenciador de persistência da Instância.
     */
    public InstanceInfo(KernelPersistenceManager persistenceManager) {
        // The manager may be null. getInstance and duplicate then throw KernelException, while
        // delete does nothing.
        this.persistenceManager = persistenceManager;
    }

    /**
     * Recupera a chave da informação da Instância.
     * @return Chave que identifica a Instância.
     */
    public Object getKey() {
        return key;
    }

    /**
     * Define a chave da informação da Instância.
     * @param key Chave que identifica a Instância.
     */
    public void setKey(Object key) {
        this.key = key;
    }

    /**
     * Recupera o nome da Instância.
     * @return Nome da Instância.
     */
    public String getName() {
        return name;
    }

    /**
     * Define o nome da Instância.
     * @param name Nome da Instância.
     */
    public void setName(String name) {
        this.name = name;
    }

    public ALUUID getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    /**
     * Define o Identificador Universal da Instância.
     * @param uniqueIdentifier Identificador universal da Instância.
     */
    public void setUniqueIdentifier(ALUUID uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    /**
     * Recupera o número de revisão da Instância.
     * @return Número de revisão da Instância.
     */
    public int getRevision() {
        return revision;
    }

    /**
     * Define o número de revisão da Instância.
     * @param revision Número de revisão da Instância.
     */
    public void setRevision(int revision) {
        this.revision = revision;
    }

    /**
     * Obtém a Instância completa a partir dos dados da InstanceInfo.
     * Se a Instância já foi carregada, o sistema simplesmente a devolve caso contrário, o sistema de persistência
     * associado será acionado para carregar a Instância.
     * @return Instância completa carregada.
     */
    public Instance getInstance() {
        // Loads once and caches the result. Setting the back-reference makes later setters on the
        // loaded Instance update this summary.
        if (instance == null) {
            if (persistenceManager == null) {
                throw new KernelException("Persistence Manager not assigned.");
            }

            instance = persistenceManager.loadInstance(key);
            instance.setInstanceInfo(this);
        }

        return instance;
    }

    /**
     * Define a Instância completa associada à informação resumida.
     * @param instance Instância associada.
     */
    void setInstance(Instance instance) {
        this.instance = instance;
    }

    /**
     * Define o gerenciador de persistência associado à informação resumida.
     * @param persistenceManager Gerenciador de persistência.
     */
    void setPersistenceManager(KernelPersistenceManager persistenceManager) {
        this.persistenceManager = persistenceManager;
    }

    /**
     * Identifica se este InstanceInfo pertence à instância passada.
     * Compara suas chaves com a da Instância recebida.
     * @param instance Instância para verificação.
     * @return True se as chaves dos objetos são iguais. False caso contrário.
     */
    public boolean infoOf(Instance instance) {
        // A null key never matches, not even an Instance whose key is also null.
        if (instance != null && key != null && key.equals(instance.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return Retorna o nome da Instância.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // Summaries with the same non-null key are equal, even when name or revision differ. A
        // null key falls back to super.equals.
        if (obj instanceof InstanceInfo && key != null) {
            if (key.equals(((InstanceInfo) obj).getKey())) {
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
        // Uses only the key; a null key gives 59 * 7 + 0 = 413.
        int hash = 7;
        hash = 59 * hash + (key != null ? key.hashCode() : 0);
        return hash;
    }

    /**
     * Requisita para o gerenciador de persistência associado a exclusão desta Instância.
     */
    public void delete() {
        // Without a manager this returns silently, and any cached Instance stays referenced.
        if (persistenceManager != null) {
            persistenceManager.deleteInstance(key);
        }
    }

    /**
     * Duplica a Instância armazenada com a InstanceInfo informada através do gerenciador de persistência associado.
     * @return Retorna a nova InstanceInfo criada.
     */
    public InstanceInfo duplicate() {
        // When the full Instance is loaded, its own manager is used. Either way only the key is
        // passed to copyInstance.
        if (instance == null) {
            if (persistenceManager == null) {
                throw new KernelException("Persistence Manager not assigned.");
            }

            return persistenceManager.copyInstance(key);
        } else {
            if (instance.getPersistenceManager() == null) {
                throw new KernelException("Persistence Manager not assigned.");
            }

            return instance.getPersistenceManager().copyInstance(key);
        }
    }
}
