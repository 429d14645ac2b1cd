/*
 * Holds Gradle dependency declarations as plain text in a constant array, one string per line.
 * Nothing here parses or runs them, so the strings are only data.
 */
package app.reminder.tasks;

public final class DependencyLines{
  /**
   * Holds 24 entries. The first 23 are implementation lines indented four spaces, and the last is
   * Groovy code indented eight spaces. That last line also contains the word implementation, so
   * filtering this array with contains("implementation") keeps all 24.
   */
  public static final String[] lines  = {
    "    implementation fileTree(dir: 'libs', include: ['*.jar', '*.aar'])",
    "    implementation 'androidx.appcompat:appcompat:1.2.0'",
    "    implementation 'androidx.constraintlayout:constraintlayout:2.0.4'",
    "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
    "    implementation 'androidx.viewpager2:viewpager2:1.0.0'",
    "    implementation 'com.android.support:multidex:1.0.3'",
    "    implementation 'com.gitee.dvoyages:Android_RaldatorSdk_cn:3.0.1'",
    "    implementation 'com.gitee.dvoyages:Android_RaldatorAd_cn:3.2.8'",
    "    implementation 'com.gitee.dvoyages:Android_RaldatorPay_cn:2.0.7'",
    "    implementation 'com.github.likaiyuan559:TouchEffects:0.4.1'",
    "    implementation 'com.github.open-android:WheelPicker:v1.0.0'",
    "    implementation 'com.ms:Banner-androidx:2.3.17'",
    "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
    "    implementation 'org.greenrobot:eventbus:3.2.0'",
    "    implementation 'com.github.goweii.AnyLayer:anylayer:2.5.0'",
    "    implementation 'com.googlecode.plist:dd-plist:1.21'",
    "    implementation 'com.google.code.gson:gson:2.8.6'",
    "    implementation 'com.tencent.bugly:crashreport:4.0.4'",
    "    implementation 'com.plattysoft.leonids:LeonidsLib:1.3.2'",
    "    implementation 'com.ifadai:particlesmasher:1.0.1'",
    "    implementation 'com.nelson:CircleLayout:0.1.1'",
    "    implementation 'com.sothree.slidinguppanel:library:3.4.0'",
    "    implementation 'com.github.smarxpan:NotchScreenTool:0.0.1'",
    "        if (line.contains('implementation')) {"
  };
}
