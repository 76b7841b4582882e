/*
 * Builds and caches one Glide Key per package name, made from the app's versionCode, so keys
 * differ between app versions. getAppSignature checks the cache first. On a miss, createSignature
 * looks up the PackageInfo, turns it into a version string and wraps that in an ObjectKey.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public abstract class AppVersionSignature {
  /**
   * Keyed by package name; this class adds entries only with putIfAbsent and never removes any.
   */
  public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

  public static PackageInfo getPackageInfo2(Context context) {
    try {
      // Flags 0 asks for basic package info only; if the package is not found, the error is logged
      // and null is returned.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
    }
    return null;
  }


  public static String getVersion(PackageInfo packageInfo) {
    if (packageInfo != null) {
      return String.valueOf(packageInfo.versionCode);
    }
    // With no package info a random UUID is used, so the key matches no other key.
    return UUID.randomUUID().toString();
  }

  public static Key getAppSignature(Context context) {
    String packageName = context.getPackageName();
    Key signature = signatureCache.get(packageName);
    if (signature == null) {
      signature = createSignature(context);
      // putIfAbsent settles races: if another thread stored a key first, that key is returned and
      // the new one is dropped, so every caller gets the same instance.
      Key currentSignature = signatureCache.putIfAbsent(packageName, signature);
      signature = currentSignature != null ? currentSignature : signature;
    }
    return signature;
  }

  public static Key createSignature(Context context) {
    PackageInfo packageInfo = getPackageInfo2(context);
    String version = getVersion(packageInfo);
    return new ObjectKey(version);
  }


}
