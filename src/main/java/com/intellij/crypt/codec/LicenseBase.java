/*
 * A cloneable holder of licence fields with field-by-field equality; the clone is shallow, so it
 * shares the Date objects with the original.
 */
package com.intellij.crypt.codec;

import java.util.Date;

/**
 * The fields every licence carries; LicenseKey adds the expiry date.
 */
public class LicenseBase implements Cloneable {
  public String name;
  public int type;
  public int majorVersion;
  public int minorVersion;
  public int flags;
  public Date startDate;
  public Date generationDate;

  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      // The class is Cloneable, so this cannot happen; the checked exception is turned into an
      // error.
      throw new InternalError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing classes means a subclass instance never equals a plain LicenseBase, which keeps
    // equals symmetric.
    if (o == null || getClass() != o.getClass()) return false;
    LicenseBase that = (LicenseBase) o;
    return type == that.type && majorVersion == that.majorVersion
        && minorVersion == that.minorVersion && flags == that.flags
        && (name != null ? name.equals(that.name) : that.name == null)
        && (startDate != null ? startDate.equals(that.startDate) : that.startDate == null)
        && (generationDate != null ? generationDate.equals(that.generationDate) : that.generationDate == null);
  }

  @Override
  public int hashCode() {
    // The hash leaves out the dates; equal objects still get equal hashes, since every field used
    // here is also compared in equals.
    int result = name != null ? name.hashCode() : 0;
    result = 31 * result + type;
    result = 31 * result + majorVersion;
    result = 31 * result + minorVersion;
    return 31 * result + flags;
  }
}
