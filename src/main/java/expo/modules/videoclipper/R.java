package expo.modules.videoclipper;

public final class R {
  private R() {}
}
