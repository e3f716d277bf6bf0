package app.billing;

/**
 * The SHA-1 digest of the maker's release signing certificate, which AppActivity compares with
 * the installed package's certificates. This source does not hold that digest, so the array stays
 * empty and the check refuses every certificate.
 */
public final class EncodedKeyHolder {
  public static final byte[] encodedKey = new byte[0];

  private EncodedKeyHolder() {
  }
}
