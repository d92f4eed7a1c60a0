package xmlconfig;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl;

public final class ConfigExtensionMapper implements Function {
  // 0 inserts a new extension at the given index; any other value reads the qname at that index
  public final int kind;
  public final ConfigDocumentImpl.ConfigImpl config;

  public ConfigExtensionMapper(ConfigDocumentImpl.ConfigImpl config, int kind) {
    this.kind = kind;
    this.config = config;
  }

  /**
   * value must be a non-null Integer index: any other type throws ClassCastException, and null
   * throws NullPointerException when unboxed.
   */
  @Override
  public final Object apply(Object value) {
    int kind = this.kind;
    ConfigDocumentImpl.ConfigImpl config = this.config;
    switch (kind) {
      case 0:
        return config.insertNewExtension((Integer) value);
      // Every nonzero kind reads, negative values included.
      default:
        return config.getQnameArray(((Integer) value).intValue());
    }
  }
}
