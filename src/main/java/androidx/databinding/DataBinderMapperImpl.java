/*
 * Merges binding mappers, so a layout lookup tries each registered mapper; the constructor
 * registers the app's mapper once.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (the data-binding compiler would write it). It hands
 * on to the app's mapper, which names the reusable module's and the library's mappers as its
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.android.consumerapp.DataBinderMapperImpl());
    }
}
