package mode.level;

public final class ModeOne extends Mode {
    /**
     * Shared instance; the public constructor still allows more, all reporting level 1.
     */
    public static final ModeOne instance = new ModeOne();
    
    public ModeOne() {
        super(0);
    }

    @Override
    public final int getLevel() {
        return 1;
    }

}
