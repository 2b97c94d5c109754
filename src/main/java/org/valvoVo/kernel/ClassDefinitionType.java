package org.valvoVo.kernel;

/**
 * The kinds of class definitions, with the ids of the ClassDefinitionTypes table.
 */
public enum ClassDefinitionType {
	InstanceView(1),
	InstanceService(2),
	GroupView(3),
	GroupService(4),
	ServiceView(5),
	Process(6),
	ProcessView(7);

	private int id;

	private ClassDefinitionType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
