-- Database coralapps: the call center (schemas callcenter and users).

-- complaint (web.app.complaint): a CRM complaint's call-centre record (its pop-up data), the
-- agent who made it and the queue's name.
create schema if not exists callcenter;
create schema if not exists users;

create table if not exists users.m_users (
  loginid varchar primary key,
  firstname varchar,
  middlename varchar,
  surname varchar
);

create table if not exists callcenter.m_queue (
  systemname varchar primary key,
  description varchar
);

create table callcenter.t_dynamicpopupdata (
  id serial primary key,
  recordcreatedby varchar,
  queue integer,
  alternateno varchar,
  description varchar,
  address varchar,
  city varchar
);
