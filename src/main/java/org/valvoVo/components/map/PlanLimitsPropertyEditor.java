package org.valvoVo.components.map;

import java.beans.PropertyEditorSupport;

/**
 * Edits PlanLimits as the text "minX, maxX, minY, maxY".
 */
public class PlanLimitsPropertyEditor extends PropertyEditorSupport
{
    @Override
    public String getAsText()
    {
        return getValue() == null ? "" : getValue().toString();
    }

    /**
     * Anything but four whole numbers is refused with an IllegalArgumentException.
     */
    @Override
    public void setAsText(String text)
    {
        String[] values = text.split(",");
        if(values.length != 4)
            throw new IllegalArgumentException("Expected minX, maxX, minY, maxY: " + text);

        setValue(new PlanLimits(Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()),
                Integer.parseInt(values[2].trim()), Integer.parseInt(values[3].trim())));
    }
}
