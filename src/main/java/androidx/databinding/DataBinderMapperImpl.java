package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by name; the data-binding compiler would have
 * generated it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.databinding.ActivityDataBinderMapper());
  }
}
