package mode.level;

public final class ModeTwo extends Mode {
    /**
     * Shared instance; the public constructor still allows more, all reporting level 2.
     */
    public static final ModeTwo instance = new ModeTwo();
    
    public ModeTwo() {
        super(0);
    }

    @Override
    public final int getLevel() {
        return 2;
    }

}
