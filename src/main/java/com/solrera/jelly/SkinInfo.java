/*
 * Serializable record of one skin: its id, price, visibility and whether it is unlocked.
 */
package com.solrera.jelly;

import java.io.Serializable;

public class SkinInfo implements Serializable
{
    /**
     * Fixed, so serialized instances keep matching this class as long as its fields stay
     * compatible.
     */
    private static final long serialVersionUID = -4138608884511681999L;
    private boolean unlock;
    private int skinId;
    private float price;
    private boolean visible;

    /**
     * unlock is not set here, so every new skin starts locked.
     */
    public SkinInfo(int skinId, float price, boolean visible)
    {
        this.skinId = skinId;
        this.price = price;
        this.visible = visible;
    }

    public boolean isUnlock() {
        return unlock;
    }
    public float getPrice()
    {
        return price;
    }
    public int getSkinId()
    {
        return skinId;
    }
    public boolean isVisible()
    {
        return visible;
    }
    public void setPrice(float t)
    {
        price = t;
    }
    public void setVisible(boolean t)
    {
        visible = t;
    }
    public void setSkinId(int t)
    {
        skinId = t;
    }
    public void setUnlock(boolean t)
    {
        unlock = t;
    }


}
