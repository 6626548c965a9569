package androidx.databinding;

/**
 * Mapper that DataBindingUtil instantiates; it merges the app module's mapper, which in turn adds
 * the base adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evdavia.calciolibrary.DataBinderMapperImpl());
    }
}
