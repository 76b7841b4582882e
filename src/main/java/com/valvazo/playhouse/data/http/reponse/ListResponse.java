/*
 * Envelope whose data payload is a list; an empty list still counts as valid.
 */
package com.valvazo.playhouse.data.http.reponse;

import java.io.Serializable;
import java.util.List;

public class ListResponse<Item> extends DataResult<List<Item>> implements Serializable {


    public ListResponse(int status, String message) {
        super(status, message);
    }

}
