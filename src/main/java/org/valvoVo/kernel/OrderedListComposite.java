package org.valvoVo.kernel;

import java.util.Comparator;

/**
 * Keeps each item's order equal to its index plus one. Items taken out of the list are left with
 * order 0.
 */
public abstract class OrderedListComposite extends ListComposite {

	/** Adiciona o item recebido como argumento à lista, se for um OrderedComponent. */
    @Override
	protected boolean addItem(Object object) {
		// Other types are refused with false and never added.
		if (object instanceof OrderedComponent) {
			return super.addItem(object);
		}
		return false;
	}

	/** Remove o item indicado pelo índice recebido e renumera a seqüência da lista. */
    @Override
	protected Object removeItem(int index) {

        // Remove o componente e atualiza sua ordem.
		OrderedComponent component = (OrderedComponent) super.removeItem(index);
        // Example: removing index 1 from orders 1, 2, 3 leaves the list at 1, 2 and sets the
        // removed item to 0.
        component.setOrder(0);

		// Renumera o restante da lista.
		for (;index < size(); index++) {
			((OrderedComponent)getItem(index)).setOrder(index + 1);
		}

		return component;
	}

    /** Remove o objeto do argumento, se estiver na lista, e renumera a seqüência da mesma. */
    @Override
    protected boolean removeItem(Object object) {

        // Procura o índice do objeto.
        int index = indexOf(object);

        if (index == -1) {
            return false;
        }

        // Remove o objeto.
        removeItem(index);

        return true;
    }
    
    /** Desprende todos os elementos da lista e a esvazia. */
    @Override
    protected void clearItems() {

    	// Atualiza a ordem dos componentes antes de removê-los.
		for(int i = 0; i < size(); i++) {
			((OrderedComponent) getItem(i)).setOrder(0);
		}

        // Remove todos os componentes.
        super.clearItems();
    }

    @Override
	protected Comparator<Object> getSortComparator() {
        return new OrderedComponentComparator();
    }

	/**
	 * Order numbers are swapped along with positions, so each order still matches its index.
	 */
	public void switchOrderedComponents(int index1, int index2) {
		OrderedComponent oc1 = (OrderedComponent) getItem(index1);
		OrderedComponent oc2 = (OrderedComponent) getItem(index2);
		int order = oc1.getOrder();
		oc1.setOrder(oc2.getOrder());
		oc2.setOrder(order);
		super.switchItems(index1, index2);
    }
}
