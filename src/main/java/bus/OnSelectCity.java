/*
 * Receives the city picked in the grid and its list index.
 */
package bus;

public interface OnSelectCity {
	public void onSelectStartCity(String startcity,int index);
	public void onSelectEndCity(String endcity,int index);
}
