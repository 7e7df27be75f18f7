/*
 * Mutable holder for one video's playback progress: position, buffered position, duration, a
 * last-saved value and the playback speed, all set and read through plain accessors with no
 * validation or range checks. Numeric fields start at zero and the speed at 1.0, so an untouched
 * instance reads as unplayed at normal speed.
 */
package com.telbevo.data.model2;

public class PlaybackState {

  private String videoId;
  private long position = 0;
  private long bufferedPosition = 0;
  private long duration = 0;
  private long lastSaved = 0;
  private float playbackSpeed = 1.0f;

  public float getPlaybackSpeed() {
    return playbackSpeed;
  }

  public void setPlaybackSpeed(float playbackSpeed) {
    this.playbackSpeed = playbackSpeed;
  }

  public void setBufferedPosition(long bufferedPosition) {
    this.bufferedPosition = bufferedPosition;
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public long getBufferedPosition() {
    return bufferedPosition;
  }

  public void setLastSaved(long lastSaved) {
    this.lastSaved = lastSaved;
  }

  public long getLastSaved() {
    return lastSaved;
  }

  public void setPosition(long position) {
    this.position = position;
  }

  public long getPosition() {
    return position;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public long getDuration() {
    return duration;
  }
}
