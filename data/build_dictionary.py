# Builds src/main/assets/dictionary.db (SQLite) from the WordNet 3.0 database files.
# Run: python3 data/build_dictionary.py [wordnet_dir]   (default /usr/share/wordnet, e.g. from Debian's wordnet-base)
# Python 3 standard library only; the output file is deleted and rebuilt on every run.
import os
import re
import sqlite3
import sys

WN = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/wordnet"
OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "dictionary.db")
POS = [("noun", "noun"), ("verb", "verb"), ("adj", "adjective"), ("adv", "adverb")]
FILE_OF = {"n": "noun", "v": "verb", "a": "adj", "s": "adj", "r": "adv"}
RELATIONS = [("hyponyms", "~"), ("inst_hyponyms", "~i"), ("hypernyms", "@"), ("inst_hypernyms", "@i"),
             ("part_holonyms", "#p"), ("member_holonyms", "#m"), ("substance_holonyms", "#s"),
             ("part_meronyms", "%p"), ("member_meronyms", "%m"), ("substance_meronyms", "%s"),
             ("antonyms", "!"), ("similar", "&"), ("also", "^")]
SCHEMA = """
CREATE TABLE words(_id INTEGER PRIMARY KEY, word TEXT NOT NULL COLLATE NOCASE, wordsasids TEXT NOT NULL);
CREATE INDEX words_word ON words(word);
CREATE TABLE definitions(_id INTEGER PRIMARY KEY, category TEXT NOT NULL, def TEXT NOT NULL, examples TEXT NOT NULL, synonyms TEXT NOT NULL,
  hyponyms TEXT, inst_hyponyms TEXT, hypernyms TEXT, inst_hypernyms TEXT, part_holonyms TEXT, member_holonyms TEXT, substance_holonyms TEXT,
  part_meronyms TEXT, member_meronyms TEXT, substance_meronyms TEXT, antonyms TEXT, similar TEXT, also TEXT);
CREATE TABLE favorites(_id INTEGER PRIMARY KEY AUTOINCREMENT, word_id INTEGER UNIQUE NOT NULL, word TEXT NOT NULL, wordsasids TEXT);
CREATE TABLE history(_id INTEGER PRIMARY KEY AUTOINCREMENT, word_id INTEGER UNIQUE NOT NULL, word TEXT NOT NULL, wordsasids TEXT, count INTEGER NOT NULL DEFAULT 1);
CREATE TABLE android_metadata(locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES('en_US');
"""


def lemma(text):
    return re.sub(r"\((a|p|ip)\)$", "", text).replace("_", " ")


def data_lines(name):
    with open(os.path.join(WN, name)) as f:
        return [line for line in f if not line.startswith("  ")]


# Pass 1: read every synset and number it; key = (data file, offset).
synsets, ids = [], {}
for pos, category in POS:
    for line in data_lines("data." + pos):
        head, _, gloss = line.partition(" | ")
        f = head.split()
        count = int(f[3], 16)
        words = [lemma(w) for w in f[4:4 + 2 * count:2]]
        n = 4 + 2 * count
        pointers = [f[n + 1 + 4 * i:n + 5 + 4 * i] for i in range(int(f[n]))]
        synsets.append((category, words, pointers, gloss.strip()))
        ids[(pos, f[0])] = len(synsets)

# Pass 2: write the definitions, resolving pointer targets through the ids map.
if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
db.executescript(SCHEMA)
for _id, (category, words, pointers, gloss) in enumerate(synsets, 1):
    quote = gloss.find('"')
    definition = (gloss if quote < 0 else gloss[:quote]).strip().rstrip(";").strip()
    examples = "\n".join(re.findall(r'"([^"]*)"', gloss[quote:])) if quote >= 0 else ""
    row = [_id, category, definition, examples, "\n".join(words)]
    for column, symbol in RELATIONS:
        targets = []
        for sym, offset, pos, source_target in pointers:
            if sym != symbol:
                continue
            target_words = synsets[ids[(FILE_OF[pos], offset)] - 1][1]
            word = int(source_target[2:], 16) if symbol == "!" else 0
            name = target_words[word - 1 if word else 0]
            if name not in targets:
                targets.append(name)
        row.append(", ".join(targets) if targets else None)
    db.execute("INSERT INTO definitions VALUES (%s)" % ",".join("?" * len(row)), row)

# Words: every distinct lemma of the index files, with its synset ids in noun, verb, adj, adv order.
senses = {}
for pos, _ in POS:
    for line in data_lines("index." + pos):
        f = line.split()
        synset_count = int(f[2])
        for offset in f[len(f) - synset_count:]:
            found = senses.setdefault(f[0].replace("_", " "), [])
            if ids[(pos, offset)] not in found:
                found.append(ids[(pos, offset)])
words = sorted(senses)
print(len(words), "words,", len(synsets), "definitions")
db.executemany("INSERT INTO words VALUES (?, ?, ?)",
               [(i, w, ",".join(map(str, senses[w]))) for i, w in enumerate(words, 1)])
db.commit()
db.execute("VACUUM")
db.close()
