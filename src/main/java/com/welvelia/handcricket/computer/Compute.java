/*
 * Static helpers for the game's random picks and the toss. computePcNumber gives the computer's
 * finger, and computeOddorEvenResult reads both fingers from BallStatus and the player's odd call
 * from MatchStatus, then writes the toss winner back to MatchStatus.
 */
package com.welvelia.handcricket.computer;

import com.welvelia.handcricket.logger.Logger;
import com.welvelia.handcricket.status.BallStatus;
import com.welvelia.handcricket.status.MatchStatus;

import java.util.Random;

public class Compute {
    private static Random rnd = new Random();
    private static boolean randomBoolean;

    public static boolean getRandomBoolean(){
        return rnd.nextBoolean();
    }

    /**
     * nextInt(6) gives 0 to 5, so adding one yields 1 to 6, like a finger count.
     */
    public static int computePcNumber(){
        return new Random().nextInt(6)+ 1 ;
    }

    /**
     * The player wins when the parity of the sum matches their call; for example fingers 3 and 4
     * total 7, which is odd, so a player who chose odd wins the toss.
     */
    public static void computeOddorEvenResult(){
        if((computeTotal(BallStatus.getbPlayerFinger(), BallStatus.getbPcFinger())%2 == 0))
        {
            Logger.newLogger("COMPUTED", "Total is even");
            if(MatchStatus.ismUserSelectedOdd())
            {
                Logger.newLogger("COMPUTED", "player lost");
                MatchStatus.setmUserWonToss(false);
            }
            else{
                Logger.newLogger("COMPUTED", "player won");
                MatchStatus.setmUserWonToss(true);
            }
        }
        else
        {
            Logger.newLogger("COMPUTED", "Total is odd");
            if(MatchStatus.ismUserSelectedOdd()){
                Logger.newLogger("COMPUTED", "player won");
                MatchStatus.setmUserWonToss(true);
            }
            else{
                Logger.newLogger("COMPUTED", "player lost");
                MatchStatus.setmUserWonToss(false);
            }
        }
    }

    private static int computeTotal(int playerNum, int pcNumber) {
        return playerNum +  pcNumber;
    }

    public static Byte getTimeByte(){
        long millis = System.currentTimeMillis();
        String str = String.valueOf(millis);
        // Takes the two digits at indices 9 and 10 of the millisecond count, so the value is 0 to
        // 99 and always fits a byte; for 1234567890123 that is "01", giving 1.
        return Byte.parseByte(str.substring(9,11));
    }
}
