-- The signs database shipped in assets (semnesqlmaker.reader.SemneDBOpenHelper): table semne, read
-- by SemneDataSource. Each chapter title is stored exactly as ActivityRoadSigns filters it; each URL
-- names a drawable (res/drawable/semn_<chapter key><n>.png).
PRAGMA user_version = 1;
CREATE TABLE semne (Id INTEGER PRIMARY KEY, Chapter TEXT, Subchapter TEXT, Description TEXT, URL TEXT);
CREATE TEMP TABLE cap (k TEXT, title TEXT);
INSERT INTO cap VALUES
  ('av', 'INDICATOARE DE AVERTIZARE'),
  ('pr', 'INDICATOARE DE PRIORITATE'),
  ('iz', 'INDICATOARE DE INTERZICERE SAU RESTRIC' || char(0x021A) || 'IE'),
  ('ob', 'INDICATOARE DE OBLIGARE'),
  ('in', 'INDICATOARE DE INFORMARE'),
  ('tu', 'INDICATOARE DE INFORMARE TURISTICA'),
  ('or', 'INDICATOARE DE ORIENTARE'),
  ('pa', 'PANOURI ADITIONALE'),
  ('po', 'SEMNALELE POLITISTULUI');
CREATE TEMP TABLE s (k TEXT, name TEXT, description TEXT);
INSERT INTO s VALUES
  ('av', 'Curba la dreapta', 'Drumul coteste la dreapta.'),
  ('av', 'Drum alunecos', 'Partea carosabila poate fi alunecoasa.'),
  ('av', 'Copii', 'Copiii pot aparea pe drum.'),
  ('pr', 'Drum cu prioritate', 'Aveti prioritate la intersectiile urmatoare.'),
  ('pr', 'Cedeaza trecerea', 'Cedati trecerea vehiculelor de pe drumul cu prioritate.'),
  ('pr', 'Oprire', 'Opriti si cedati trecerea.'),
  ('iz', 'Accesul interzis', 'Intrarea vehiculelor este interzisa.'),
  ('iz', 'Depasirea interzisa', 'Este interzisa depasirea autovehiculelor.'),
  ('iz', 'Limitare de viteza', 'Viteza maxima este cea inscrisa pe indicator.'),
  ('ob', 'Inainte', 'Circulati numai inainte.'),
  ('ob', 'Ocolire prin dreapta', 'Ocoliti obstacolul prin dreapta.'),
  ('ob', 'Pista pentru biciclete', 'Pista obligatorie pentru biciclete.'),
  ('in', 'Parcare', 'Loc amenajat pentru parcare.'),
  ('in', 'Spital', 'Spital in apropiere.'),
  ('in', 'Drum fara iesire', 'Drumul nu are iesire.'),
  ('in', 'Statie de autobuz', 'Loc de oprire pentru autobuze.'),
  ('tu', 'Hotel', 'Hotel in apropiere.'),
  ('tu', 'Camping', 'Loc de campare.'),
  ('tu', 'Punct de informare', 'Informatii turistice.'),
  ('or', 'Presemnalizare', 'Directiile de la intersectia urmatoare.'),
  ('or', 'Directie', 'Directia spre o localitate.'),
  ('or', 'Inceputul localitatii', 'Numele localitatii in care intrati.'),
  ('pa', 'Distanta', 'Distanta pana la locul semnalizat.'),
  ('pa', 'Lungimea sectorului', 'Lungimea sectorului de drum semnalizat.'),
  ('pa', 'Interval orar', 'Orele in care se aplica semnalizarea.'),
  ('po', 'Bratul ridicat vertical', 'Atentie, oprire pentru toti participantii.'),
  ('po', 'Bratele intinse orizontal', 'Oprire pentru cei care vin din fata si din spate.'),
  ('po', 'Balansarea bratului', 'Reducerea vitezei.');
INSERT INTO semne (Chapter, Subchapter, Description, URL)
  SELECT title, name, description, 'semn_' || s.k || row_number() OVER (PARTITION BY s.k ORDER BY s.rowid)
  FROM s JOIN cap USING (k) ORDER BY s.rowid;
