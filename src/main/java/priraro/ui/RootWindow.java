/*
 * Declares two startAnalysis overloads: one takes a row and a column, the other only a row.
 */
package priraro.ui;

public interface RootWindow {
	public void startAnalysis (int row, int col);
	public void startAnalysis (int row);
}
