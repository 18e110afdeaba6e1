package mode.level;

public final class ModeThree extends Mode {
    /**
     * Shared instance; the public constructor still allows more, all reporting level 3.
     */
    public static final ModeThree instance = new ModeThree();
    
    public ModeThree() {
        super(0);
    }

    @Override
    public final int getLevel() {
        return 3;
    }

}
