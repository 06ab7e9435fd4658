// Stands in for the multispinnerfilter library's KeyPairBoolData (com.androidbuts.multispinnerfilter),
// which no registry serves. Not the library's own code: written from the app's callers.
package com.androidbuts.multispinnerfilter;

/**
 * One entry of a MultiSpinnerSearch: an id, the name shown, the checked flag and the caller's own
 * object.
 */
public class KeyPairBoolData {
    private long id;
    private String name;
    private boolean isSelected;
    private Object object;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
