/*
 * ResultState variant holding a Throwable in label; the superclass receives null.
 */
package app.compass.callbacks;

public final class ErrorState extends ResultState {
	public final Throwable label;

	public ErrorState(final Throwable obj) {
		super(null);
		this.label = obj;
	}
}
