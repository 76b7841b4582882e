package com.valvazo.playhouse.model.entity.interfaces;

import com.valvazo.playhouse.model.entity.ListResponse;

/**
 * dataSize is declared separately from pageInfo.
 */
public interface IResponsePageInfo {

    ListResponse getPageInfo();

    int getDataSize();
}
