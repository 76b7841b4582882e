/*
 * Header components add nothing beyond the shared RefreshComponent contract.
 */
package refresh;

public interface RefreshHeader extends RefreshComponent {
}
