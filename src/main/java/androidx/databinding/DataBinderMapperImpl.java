package androidx.databinding;

/**
 * Written by the data-binding compiler in a normal build; DataBindingUtil creates it. It hands
 * every layout on to the app's mapper, which adds its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only classes in androidx.databinding can create this mapper.
   */
  DataBinderMapperImpl() {
    addMapper(new com.cylerex.master.DataBinderMapperImpl());
  }
}
