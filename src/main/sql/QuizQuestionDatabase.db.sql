-- The question database shipped in assets (soulstone.Database.QuizDBOpenHelper): table
-- questiondatabse, read by QuizDataSource. user_version is QuizDBOpenHelper.DATABASE_VERSION.
-- Rows 1..1494 in Id order (the exam reads ids as row positions); each chapter is an Id range
-- starting at lo, in ProgressDataSource's names, and each of PondereContainer's ranges lies in
-- one chapter. Placeholder texts; one or two answers correct (A if Id%3=0, also B if Id%6=0; B if
-- Id%3=1; C if Id%3=2). Three questions have a picture: "67_1.jpg" shows drawable pic671.
PRAGMA user_version = 1;
CREATE TABLE questiondatabse (Id INTEGER PRIMARY KEY AUTOINCREMENT, Question TEXT, Chapter TEXT,
  ImageURL TEXT, AnswerA TEXT, ValueA INTEGER, AnswerB TEXT, ValueB INTEGER, AnswerC TEXT,
  ValueC INTEGER, Completed INTEGER DEFAULT 0, Answered INTEGER DEFAULT 0, WrongAnswers TEXT DEFAULT '');
CREATE TEMP TABLE cap (lo INTEGER, name TEXT);
INSERT INTO cap VALUES (1, 'Categoria E'), (67, 'Indicatoare bune'), (97, 'marcaje bune'),
  (112, 'Semnale luminoase'), (226, 'Semnalele politistului'),
  (321, 'Semnalele conducatorilor de vehicule'), (350, 'Intoarcerea si mersul inapoi'),
  (372, 'Pozitia in timpul mersului'), (433, 'Prioritatea de trecere'),
  (493, 'Viteza si distanta dintre vehicule'), (610, 'Depasirea'),
  (682, 'Oprirea, stationarea si parcarea'), (713, 'Trecerea la nivel cu calea ferata'),
  (788, 'Circulatia pe autostrazi'), (830, 'Obligatiile conducatorilor auto'),
  (879, 'Conduita preventiva'), (909, 'Conducerea ecologica'), (987, 'Notiuni de mecanica'),
  (1300, 'Masuri de prim ajutor'), (1358, 'Sanctiuni si infractiuni');
INSERT INTO questiondatabse (Id, Question, Chapter, ImageURL, AnswerA, ValueA, AnswerB, ValueB, AnswerC, ValueC)
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 1494),
q(i, ch) AS (SELECT i, (SELECT name FROM cap WHERE lo <= i ORDER BY lo DESC LIMIT 1) FROM n)
SELECT i, 'Intrebarea ' || i || ' (' || ch || '): care raspunsuri sunt corecte?', ch,
  CASE WHEN i IN (67, 68, 97) THEN i || '_1.jpg' ELSE '-' END,
  'Raspunsul A al intrebarii ' || i, i % 3 = 0,
  'Raspunsul B al intrebarii ' || i, i % 3 = 1 OR i % 6 = 0,
  'Raspunsul C al intrebarii ' || i, i % 3 = 2
FROM q ORDER BY i;
