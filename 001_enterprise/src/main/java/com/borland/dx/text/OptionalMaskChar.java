/*
 * Mask character that accepts any input character and only stores the optional flag and the owning
 * region given at construction.
 */
package com.borland.dx.text;

class OptionalMaskChar
    implements ItemEditMaskChar
{

    public boolean isOptional()
    {
        return optional;
    }

    public boolean isValid(char c)
    {
        return true;
    }

    public OptionalMaskChar(ItemEditMaskRegion model, boolean isOptional)
    {
        region = model;
        optional = isOptional;
    }

    protected ItemEditMaskRegion region;
    protected boolean optional;

}
