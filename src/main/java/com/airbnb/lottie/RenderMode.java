package com.airbnb.lottie;

public enum RenderMode {
  /**
   * Chooses between hardware and software rendering from the API level and the given hints.
   */
  AUTOMATIC,
  /**
   * Always use hardware rendering.
   */
  HARDWARE,
  /**
   * Always use software rendering no matter what the API level is.
   */
  SOFTWARE;

  /**
   * Builds a new array on every call, so callers may change it.
   */
  public static RenderMode[] a() {
    return new RenderMode[]{AUTOMATIC, HARDWARE, SOFTWARE};
  }

  /**
   * Returns whether software rendering should be used.
   */
  public boolean b(
      int apiLevel,
      boolean hasQuarkSpecialCases,
      int numActiveAnimations) {
    switch (this) {
      case SOFTWARE:
        return true;
      case HARDWARE:
        return false;
      case AUTOMATIC:
        // Special cases force software rendering below API 28.
        if (hasQuarkSpecialCases && apiLevel < 28) {
          return true;
        }

        // Five or more active animations switch to software.
        if (numActiveAnimations > 4) {
          return true;
        }

        // Otherwise software only through API 25; for example, 26 renders in hardware.
        return apiLevel <= 25;
    }
    return false;
  }
}
