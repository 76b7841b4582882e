// Stand-in for the mapper that the data binding compiler writes into the app (androidx.databinding
// .DataBinderMapperImpl): it registers the app's mapper (found by name, as it comes into the build with
// the views it binds), which brings in the mappers it depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.calvatec.app.DataBinderMapperImpl").getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            android.util.Log.e("DataBinding", "no app binding mapper", e);
        }
    }
}
