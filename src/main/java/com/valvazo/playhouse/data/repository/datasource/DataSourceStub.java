/*
 * Abstract class with no members; it declares nothing beyond its name.
 */
package com.valvazo.playhouse.data.repository.datasource;

public abstract class DataSourceStub {
}
