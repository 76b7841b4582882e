/*
 * Callback interface whose one method receives a domain string.
 */
package app.dns;

public interface DnsListener {
  public void onMessage(String domain);
}
