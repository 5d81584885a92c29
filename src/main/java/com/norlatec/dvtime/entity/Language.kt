package com.norlatec.dvtime.entity

/**
 * The names are the suffixes of the language-specific config keys, e.g. helpUrl_CHT.
 */
enum class Language {
    CHT, CHS, EN, VI, RU
}
