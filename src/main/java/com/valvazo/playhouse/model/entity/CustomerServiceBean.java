/*
 * Pairs a title with a url in public fields; the only constructor needs both.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class CustomerServiceBean implements Serializable {

    public CustomerServiceBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String title;

    public String url;
}
