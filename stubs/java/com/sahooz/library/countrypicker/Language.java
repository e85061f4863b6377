// Stand-in for the country picker library's Language (com.sahooz.library.countrypicker): display language of names.
package com.sahooz.library.countrypicker;

public enum Language {
    ENGLISH, SIMPLIFIED_CHINESE, TRADITIONAL_CHINESE, VIETNAMESE, THAI
}
