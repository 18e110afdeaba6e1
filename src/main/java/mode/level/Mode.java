package mode.level;

public abstract class Mode {

    public Mode() {}

    /**
     * marker is ignored; this overload only delegates to the no-argument constructor.
     */
    public Mode(int marker) {
        this();
    }

    public abstract int getLevel();
}
