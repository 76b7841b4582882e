// Stand-in for the mapper that the data binding compiler writes into the app (androidx.databinding
// .DataBinderMapperImpl): it registers the app's mapper, which brings in the ones it depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calvatec.app.DataBinderMapperImpl());
    }
}
