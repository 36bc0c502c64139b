package expo.modules.wcdevice;

public final class R {
  private R() {
  }
}
