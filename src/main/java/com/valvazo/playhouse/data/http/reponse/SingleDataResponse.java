/*
 * Envelope whose data payload is a single object of type T.
 */
package com.valvazo.playhouse.data.http.reponse;

import java.io.Serializable;

public class SingleDataResponse<T> extends DataResult<T> implements Serializable {


    public SingleDataResponse(int status, String message) {
        super(status, message);
    }

}
