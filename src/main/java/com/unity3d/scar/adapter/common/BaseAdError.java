/*
 * Base for ad errors that keeps a category enum, a description and extra arguments as passed in.
 * Subclasses supply only the domain string.
 */
package com.unity3d.scar.adapter.common;

public abstract class BaseAdError implements AdError2 {
    private Enum _errorCategory;
    protected String _description;
    protected Object[] _errorArguments;

    public BaseAdError(Enum errorCategory, String errorMessage, Object... errorArguments) {
        this._errorCategory = errorCategory;
        this._description = errorMessage;
        this._errorArguments = errorArguments;
    }

    public Enum<?> getErrorCategory() {
        return this._errorCategory;
    }

    public abstract String getDomain();

    /**
     * Every error reports -1 unless a subclass overrides this; no code is derived from the
     * category.
     */
    public int getCode() {
        return -1;
    }

    public String getDescription() {
        return this._description;
    }

    public Object[] getErrorArguments() {
        return this._errorArguments;
    }
}
