package org.valvoVo.kernel;

/** Tem sempre um número (order) que indica a sua posição numa lista. */
public interface OrderedComponent extends ALComponent {

	/** Retorna o número da ordem do componente. */
	public int getOrder();

	/** Atribui o número da ordenação correspondente a este componente.
	Não deve ser chamado em componentes posicionados em listas ordenadas. */
	public void setOrder(int order);
}
