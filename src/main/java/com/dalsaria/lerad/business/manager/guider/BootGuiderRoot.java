/*
 * Serializable holder for the ordered rule list that BootGuiderManager stores and reloads;
 * setRules keeps the given list by reference.
 */
package com.dalsaria.lerad.business.manager.guider;

import java.io.Serializable;
import java.util.List;

public class BootGuiderRoot implements Serializable {

    public List<BootGuiderRule> rules;

    public BootGuiderRoot() {
    }

    public List<BootGuiderRule> getRules() {
        return rules;
    }

    public void setRules(List<BootGuiderRule> rules) {
        this.rules = rules;
    }
}
