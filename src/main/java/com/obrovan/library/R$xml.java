/*
 * Three ascending 0x7f16 int identifiers held as non-final static fields; uninstantiable.
 */
package com.obrovan.library;

public final class R$xml {
  public static int network_security_config = 0x7f160006;

  public static int provider_paths = 0x7f160007;

  public static int util_code_provider_paths = 0x7f160009;

  private R$xml() {
  }
}
