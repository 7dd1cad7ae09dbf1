-- Phrasebook data for the app: 4 categories x 4 phrases, each in six languages.
-- Build the asset with: sqlite3 src/main/assets/phrases.db < data/phrases.sql
CREATE TABLE android_metadata(locale TEXT DEFAULT 'en_US'); INSERT INTO android_metadata VALUES('en_US');
CREATE TABLE categories(_id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE phrases(_id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL, phrase_no INTEGER NOT NULL, language TEXT NOT NULL, text TEXT NOT NULL);
CREATE INDEX phrases_lookup ON phrases(category_id, language);

INSERT INTO categories(_id, name) VALUES
(1, 'Greetings'),
(2, 'Travel'),
(3, 'Food and Drink'),
(4, 'Emergency');

-- 1: Greetings
INSERT INTO phrases(category_id, phrase_no, language, text) VALUES
(1, 1, 'English', 'Good morning'),
(1, 1, 'EnglishUK', 'Good morning'),
(1, 1, 'French', 'Bonjour'),
(1, 1, 'Spanish', 'Buenos días'),
(1, 1, 'Portuguese', 'Bom dia'),
(1, 1, 'Italian', 'Buongiorno'),
(1, 2, 'English', 'Thank you very much'),
(1, 2, 'EnglishUK', 'Thank you very much'),
(1, 2, 'French', 'Merci beaucoup'),
(1, 2, 'Spanish', 'Muchas gracias'),
(1, 2, 'Portuguese', 'Muito obrigado'),
(1, 2, 'Italian', 'Grazie mille'),
(1, 3, 'English', 'How are you?'),
(1, 3, 'EnglishUK', 'How are you?'),
(1, 3, 'French', 'Comment allez-vous ?'),
(1, 3, 'Spanish', '¿Cómo está?'),
(1, 3, 'Portuguese', 'Como vai?'),
(1, 3, 'Italian', 'Come sta?'),
(1, 4, 'English', 'Goodbye'),
(1, 4, 'EnglishUK', 'Goodbye'),
(1, 4, 'French', 'Au revoir'),
(1, 4, 'Spanish', 'Adiós'),
(1, 4, 'Portuguese', 'Tchau'),
(1, 4, 'Italian', 'Arrivederci');

-- 2: Travel
INSERT INTO phrases(category_id, phrase_no, language, text) VALUES
(2, 1, 'English', 'Where is the hotel?'),
(2, 1, 'EnglishUK', 'Where is the hotel?'),
(2, 1, 'French', 'Où est l''hôtel ?'),
(2, 1, 'Spanish', '¿Dónde está el hotel?'),
(2, 1, 'Portuguese', 'Onde fica o hotel?'),
(2, 1, 'Italian', 'Dov''è l''albergo?'),
(2, 2, 'English', 'How much does it cost?'),
(2, 2, 'EnglishUK', 'How much does it cost?'),
(2, 2, 'French', 'Combien ça coûte ?'),
(2, 2, 'Spanish', '¿Cuánto cuesta?'),
(2, 2, 'Portuguese', 'Quanto custa?'),
(2, 2, 'Italian', 'Quanto costa?'),
(2, 3, 'English', 'I need a taxi'),
(2, 3, 'EnglishUK', 'I need a taxi'),
(2, 3, 'French', 'J''ai besoin d''un taxi'),
(2, 3, 'Spanish', 'Necesito un taxi'),
(2, 3, 'Portuguese', 'Preciso de um táxi'),
(2, 3, 'Italian', 'Ho bisogno di un taxi'),
(2, 4, 'English', 'Where is the restroom?'),
(2, 4, 'EnglishUK', 'Where is the toilet?'),
(2, 4, 'French', 'Où sont les toilettes ?'),
(2, 4, 'Spanish', '¿Dónde está el baño?'),
(2, 4, 'Portuguese', 'Onde fica o banheiro?'),
(2, 4, 'Italian', 'Dov''è il bagno?');

-- 3: Food and Drink
INSERT INTO phrases(category_id, phrase_no, language, text) VALUES
(3, 1, 'English', 'A table for two, please'),
(3, 1, 'EnglishUK', 'A table for two, please'),
(3, 1, 'French', 'Une table pour deux, s''il vous plaît'),
(3, 1, 'Spanish', 'Una mesa para dos, por favor'),
(3, 1, 'Portuguese', 'Uma mesa para dois, por favor'),
(3, 1, 'Italian', 'Un tavolo per due, per favore'),
(3, 2, 'English', 'I would like a coffee'),
(3, 2, 'EnglishUK', 'I would like a coffee'),
(3, 2, 'French', 'Je voudrais un café'),
(3, 2, 'Spanish', 'Quisiera un café'),
(3, 2, 'Portuguese', 'Eu gostaria de um café'),
(3, 2, 'Italian', 'Vorrei un caffè'),
(3, 3, 'English', 'A glass of water, please'),
(3, 3, 'EnglishUK', 'A glass of water, please'),
(3, 3, 'French', 'Un verre d''eau, s''il vous plaît'),
(3, 3, 'Spanish', 'Un vaso de agua, por favor'),
(3, 3, 'Portuguese', 'Um copo de água, por favor'),
(3, 3, 'Italian', 'Un bicchiere d''acqua, per favore'),
(3, 4, 'English', 'The check, please'),
(3, 4, 'EnglishUK', 'The bill, please'),
(3, 4, 'French', 'L''addition, s''il vous plaît'),
(3, 4, 'Spanish', 'La cuenta, por favor'),
(3, 4, 'Portuguese', 'A conta, por favor'),
(3, 4, 'Italian', 'Il conto, per favore');

-- 4: Emergency
INSERT INTO phrases(category_id, phrase_no, language, text) VALUES
(4, 1, 'English', 'Help!'),
(4, 1, 'EnglishUK', 'Help!'),
(4, 1, 'French', 'Au secours !'),
(4, 1, 'Spanish', '¡Socorro!'),
(4, 1, 'Portuguese', 'Socorro!'),
(4, 1, 'Italian', 'Aiuto!'),
(4, 2, 'English', 'Call the police!'),
(4, 2, 'EnglishUK', 'Call the police!'),
(4, 2, 'French', 'Appelez la police !'),
(4, 2, 'Spanish', '¡Llame a la policía!'),
(4, 2, 'Portuguese', 'Chame a polícia!'),
(4, 2, 'Italian', 'Chiami la polizia!'),
(4, 3, 'English', 'I need a doctor'),
(4, 3, 'EnglishUK', 'I need a doctor'),
(4, 3, 'French', 'J''ai besoin d''un médecin'),
(4, 3, 'Spanish', 'Necesito un médico'),
(4, 3, 'Portuguese', 'Preciso de um médico'),
(4, 3, 'Italian', 'Ho bisogno di un medico'),
(4, 4, 'English', 'Where is the hospital?'),
(4, 4, 'EnglishUK', 'Where is the hospital?'),
(4, 4, 'French', 'Où est l''hôpital ?'),
(4, 4, 'Spanish', '¿Dónde está el hospital?'),
(4, 4, 'Portuguese', 'Onde fica o hospital?'),
(4, 4, 'Italian', 'Dov''è l''ospedale?');
