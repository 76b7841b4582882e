/*
 * Holds one day of the check-in list kept in RewardsBean: whether that day is checked in, the
 * continues count, the bonus earned and a display name. Each annotation binds a field to the JSON
 * key of the same name. The primitive fields default to false or 0 when a key is absent.
 */
package com.valvazo.playhouse.model.entity.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckedBean implements Serializable {
    @SerializedName("checkedIn")
    private boolean checkedIn;

    @SerializedName("continues")
    private int continues;

    @SerializedName("earnBonus")
    private int earnBonus;

    @SerializedName("name")
    private String name;

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public int getContinues() {
        return continues;
    }

    public int getEarnBonus() {
        return earnBonus;
    }

    public String getName() {
        return name;
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    public void setContinues(int continues) {
        this.continues = continues;
    }

    public void setEarnBonus(int earnBonus) {
        this.earnBonus = earnBonus;
    }

    public void setName(String name) {
        this.name = name;
    }
}
