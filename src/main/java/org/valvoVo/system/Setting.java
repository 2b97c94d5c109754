package org.valvoVo.system;

/**
 * A named system setting. The value is stored through ALSerializer.
 */
public class Setting {

	/**
	 * The name of the setting.
	 */
	private String name;

	/**
	 * The value of the setting.
	 */
	private Object value;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
