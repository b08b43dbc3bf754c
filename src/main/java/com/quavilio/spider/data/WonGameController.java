/*
 * Ends a won game. finshTheGame flags the win panel and stores the flag, freezes the elapsed time
 * from Game.chronometer, updates the win counters and the best results for the current level,
 * clears the undo state and the buttons, and then fills and animates in the win panel. The time is
 * kept as a negative number, and both the best-time comparison and the text formatting are built
 * around that sign.
 */
package com.quavilio.spider.data;

import android.os.SystemClock;

import com.quavilio.spider.Game;
import com.quavilio.spider.R;

public class WonGameController {
	private String minutes;
	private String seconds;
	private String movesStringRes;

	/**
	 * Needs Game.gameActivity to be set already; the three localized labels are read once here and
	 * reused by every later format.
	 */
	public WonGameController() {
		
		minutes = Game.gameActivity.getResources().getString(R.string.game_minutes);
		seconds = Game.gameActivity.getResources().getString(R.string.game_seconds);
		movesStringRes = Game.gameActivity.getResources().getString(R.string.game_moves);
	}

	public void finshTheGame() {		

		Game.myApp.isWinPanelToShow = true;
		Game.myApp.storeBoolean("isWinPanelToShow", Game.myApp.isWinPanelToShow);
		Game.myApp.editor.commit();
		// base minus now is negative while the chronometer runs: base 1000 and now 91000 give
		// -90000. It is read before stop() and before updateStats and setWinPanelTextViews, which
		// both use it.
		Game.myApp.currentTimeChronometerLong = Game.chronometer.getBase() - SystemClock.elapsedRealtime();	
		Game.chronometer.stop();
		Game.addWonsGames();
		updateStats();
		Game.myApp.preLevel = "";
		Game.handlerUndo.setUndoToDo(false, false, false, false, false);
		Game.handlerUndo.setUndoToDo2(false, false, false, false, false);
		Game.disableAllButtons();
		Game.hideAndEnableButtonsForWinPanel();
		setWinPanelTextViews();
		Game.winpanel_conteinerFL.bringToFront();		
		Game.animateWinPanelIn();
	}
	
	private void AnimateWinPanel() {
		
	}
	
	public void addPointsToTotalPoins(String level, Float lastGameScore) {
		
	}
	
	private void updateStats() {
		if (Game.myApp.level.equalsIgnoreCase("easy")) {
			// Times are negative, so "<" keeps the shorter game: a stored -120000 is less than the
			// new -90000 and is replaced. Zero means no time recorded yet.
			if (Game.myApp.bestTimeEasyLong < Game.myApp.currentTimeChronometerLong|| Game.myApp.bestTimeEasyLong == 0)
				Game.myApp.bestTimeEasyLong = Game.myApp.currentTimeChronometerLong;
			if (Game.myApp.bestMovesEasy > Game.myApp.moves || Game.myApp.bestMovesEasy == 0)
				Game.myApp.bestMovesEasy = Game.myApp.moves;
			// Higher points win, and no zero check is needed, because any positive score beats the
			// starting 0.
			if (Game.myApp.bestPointsEasy < Game.myApp.gamePoints)
				Game.myApp.bestPointsEasy = Game.myApp.gamePoints;
		} else if (Game.myApp.level.equalsIgnoreCase("medium")) {
			if (Game.myApp.bestTimeMediumLong < Game.myApp.currentTimeChronometerLong
					|| Game.myApp.bestTimeMediumLong == 0)
				Game.myApp.bestTimeMediumLong = Game.myApp.currentTimeChronometerLong;
			if (Game.myApp.bestMovesMedium > Game.myApp.moves || Game.myApp.bestMovesMedium == 0)
				Game.myApp.bestMovesMedium = Game.myApp.moves;
			if (Game.myApp.bestPointsMedium < Game.myApp.gamePoints)
				Game.myApp.bestPointsMedium = Game.myApp.gamePoints;
		} else if (Game.myApp.level.equalsIgnoreCase("hard")) {
			if (Game.myApp.bestTimeHardLong < Game.myApp.currentTimeChronometerLong
					|| Game.myApp.bestTimeHardLong == 0)
				Game.myApp.bestTimeHardLong = Game.myApp.currentTimeChronometerLong;
			if (Game.myApp.bestMovesHard > Game.myApp.moves || Game.myApp.bestMovesHard == 0)
				Game.myApp.bestMovesHard = Game.myApp.moves;
			if (Game.myApp.bestPointsHard < Game.myApp.gamePoints)
				Game.myApp.bestPointsHard = Game.myApp.gamePoints;
		}
	}


	public void setWinPanelTextViews() {
		Game.myApp.winpanel_wonMessage_string = Game.gameActivity.getResources().getString(
				R.string.game_winpanel_win);
		Game.myApp.winpanel_time_string = convertChoronometerInAText(Game.myApp.currentTimeChronometerLong);
		Game.myApp.winpanel_moves_string = movesStringRes + " " + Game.moveTV.getText().toString();
		Game.myApp.winpanel_score_string = Game.pointsTV.getText().toString();
		
		Game.winpanel_wonMessageTV.setText(Game.myApp.winpanel_wonMessage_string);

		Game.winpanel_timeTV.setText(Game.myApp.winpanel_time_string);
		Game.winpanel_scoreTV.setText(Game.myApp.winpanel_score_string);
		Game.winpanel_movesTV.setText(Game.myApp.winpanel_moves_string);
	}

	/**
	 * The sign is dropped first, then the milliseconds are split into whole minutes and the
	 * seconds left over: -90000 becomes 90000, giving min 1 and sec 30, shown as "1", the minutes
	 * label, "30", the seconds label.
	 */
	private String convertChoronometerInAText(long time) {
		if (time < 0) {
            // If we have negative time, strip sign.
			time = -time;
        } 
		long min = (time / 1000l) / 60l;
		long sec = (time / 1000l) - (min * 60l);
		
		String finalText = String.valueOf(min) + " " + minutes + " " + String.valueOf(sec) + " " + seconds;
		return finalText;
	}

}
