/*
 * Package-level mapper that answers no lookups itself; its constructor adds the one delegate that
 * answers them all.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It hands every lookup on to the app's mapper, which brings
 * in the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.solronex.mobile.newenergy.DataBinderMapperImpl());
  }
}
