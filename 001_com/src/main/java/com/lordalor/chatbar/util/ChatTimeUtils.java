/*
 * Turns a past moment and a reference "now" into Chinese relative-time text. getTimeAgo gives
 * coarse seconds, minutes, hours or days-ago labels, while getTimeLabel adds the clock time or a
 * full date. Both count calendar days by formatting each date as yyyy-MM-dd and parsing it back to
 * midnight. Both return "出错" when an exception occurs, such as a null currDate.
 */
package com.lordalor.chatbar.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 聊天时间
 * 
 * 
 */
public final class ChatTimeUtils {
	  /**
	   * These formatters are shared static instances, and SimpleDateFormat is not synchronized, so
	   * they are meant for one thread at a time.
	   */
	  public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	  public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	  public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	  public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
	  private static boolean enabled = true;
	  /**
	   * 获取时间多久之前
	   * @param loginDate 时间
	   * @param currDate 当前时间
	   * @return String
	   */
	  public static String getTimeAgo(Date loginDate,Date currDate) {
		  if(loginDate==null){
			  // A missing date is shown as the oldest bucket, fifteen days ago.
			  return "15天前";
		  }else {
			  try {
				  
			    //如果当前时间小于的登录时间，显示刚刚
			    if (loginDate.compareTo(currDate) == 1) {
			      return "刚刚";
			    }
			    long timeDiff = currDate.getTime() - loginDate.getTime();
			    if (timeDiff < 60000L) {// in 1 minute
			      // Differences under one second are raised to one second, so 300 ms shows as 1秒前
			      // and 45,300 ms as 45秒前.
			      long seconds = timeDiff < 1000L ? 1000L : timeDiff;
			      return seconds / 1000 + "秒前";
			    } else if (timeDiff < (3600000L)) {// in 1 hour
			      // Counts whole minutes rounded down, so 150,000 ms gives 2分钟前.
			      return timeDiff / 1000 / 60 + "分钟前";
			    } else {
			      String lastVisitDateString = dateFormat.format(loginDate);
			      String currDateString = dateFormat.format(currDate);
			      Date visitDateOnly = dateFormat.parse(lastVisitDateString);
			      Date currDateOnly = dateFormat.parse(currDateString);
			      long dayDiffMs = currDateOnly.getTime() - visitDateOnly.getTime();
			      // Both values are midnights, so the difference counts calendar days rather than
			      // 24-hour spans; 23:00 and 01:00 the next morning give 1.
			      int dayDiff = (int) (dayDiffMs / 86400000L);
			      if (dayDiff == 0) {// same day
			        // On the same day but over an hour apart, hours are rounded down, so 2.5 hours
			        // gives 2小时前.
			        return timeDiff / 1000 / 60 / 60 + "小时前";
			      } else if (dayDiff == 1) {// last day
			        return "昨天";
			      } else if (dayDiff == 2) {// two days ago
			        return "前天";
			      } else if (dayDiff < 15) {// in half month
			        return dayDiff + "天前";
			      } else {
			        // Fifteen or more days collapse into one label.
			        return "15天前";
			      }
			    }
			  } catch (Exception ex) {
				  ex.printStackTrace();
			    return "出错";
			  }
			}
	  }
	  
	  /**
	   * 获取显示，时间标签
	   */
  public static String getTimeLabel(Date loginDate,Date currDate){
		try {
			String timeLabel="";
			  // A future date shows its full date and time; a null loginDate throws here and ends
			  // in "出错".
			  if(loginDate.compareTo(currDate)==1) {//创建时间>当前时间，显示“创建时间”
			    timeLabel = dateTimeFormat.format(loginDate);
			  } else {
			    long timeDiff = currDate.getTime() - loginDate.getTime();
			    if (timeDiff < (60000L)) {// in 1 minute
			      timeLabel = "刚刚";
			    } else if (timeDiff < (3600000L)) {// in 1 hour
			      timeLabel = timeDiff / 1000 / 60 + "分钟前";
			    } else {
			      String lastVisitDateString = dateFormat.format(loginDate);
			      String currDateString = dateFormat.format(currDate);
			      if (lastVisitDateString.equals(currDateString)) {
			        // On the same calendar date but over an hour ago, the label is "今天" plus
			        // HH:mm.
			        timeLabel = "今天"+timeFormat.format(loginDate);
			      } else {
			        Date visitDateOnly = dateFormat.parse(lastVisitDateString);
			        Date currDateOnly = dateFormat.parse(currDateString);
			        long dayDiffMs = Long.valueOf(currDateOnly.getTime() - visitDateOnly.getTime());
			        switch ((int) (dayDiffMs / (86400000L))) 
			        {
			            case 1:
			              timeLabel = "昨天" + timeFormat.format(loginDate);
			              break;
			            case 2:
			              timeLabel = "前天" + timeFormat.format(loginDate);
			              break;
			            default:
			              // For three or more days back, the year is dropped when both dates share
			              // it; getYear returns the year minus 1900, which is enough for an
			              // equality test.
			              if(loginDate.getYear()==currDate.getYear()){
			                timeLabel =monthDayTimeFormat.format(loginDate);
			              } else {
			            	  timeLabel =dateTimeFormat.format(loginDate); 
			              }
			              break;
			        }
			      }
			    }
			  }
			  return timeLabel;
		} catch (Exception e) {
			e.printStackTrace();
			return "出错";
		}
	  }
}
