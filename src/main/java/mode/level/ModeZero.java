package mode.level;

public final class ModeZero extends Mode {
    /**
     * Shared instance; the public constructor still allows more, all reporting level 0.
     */
    public static final ModeZero instance = new ModeZero();
    
    public ModeZero() {
        super(0);
    }

    @Override
    public final int getLevel() {
        return 0;
    }

}
