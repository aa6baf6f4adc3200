-- Database users: the application's logins, their roles and auto-login tokens.
create table m_user (
  id serial primary key,
  username varchar not null unique,
  password varchar,
  enabled integer default 1,
  accountexpired boolean default false,
  accountlocked boolean default false,
  credentialsexpired boolean default false,
  failedattempts integer default 0,
  lastpasswordchange timestamp,
  description varchar,
  location varchar,
  lastlogon timestamp,
  lastlogonip varchar
);

create table m_role (
  id serial primary key,
  shortcode varchar not null unique,
  star integer,
  description varchar
);

create table m_userrole (
  "user" integer references m_user(id) on delete cascade,
  role integer references m_role(id)
);

create table m_user_token (
  jwtauthkey varchar,
  username varchar
);

insert into m_role (shortcode, star, description) values
  ('ROLE_ADMIN', 10, 'Administrator'),
  ('ROLE_AGENT', 1, 'Agent'),
  ('ROLE_CONSULTANT', 1, 'Consultant');
